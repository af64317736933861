/*
 * An abstract contract for message content: each subclass supplies its own type code, title and
 * body text.
 */
package com.valdarex.appstudentclient.beans;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 消息里的内容
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public abstract class MsgContent implements Serializable{

    public abstract int getType();

    public abstract String getTitle();

    public abstract String getContent();

}
