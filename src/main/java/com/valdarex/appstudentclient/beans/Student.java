package com.valdarex.appstudentclient.beans;

public class Student {
}
