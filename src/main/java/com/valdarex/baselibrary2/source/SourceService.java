/*
 * Local data provider that currently has no state or behaviour.
 */
package com.valdarex.baselibrary2.source;

/**
 * 本地数据提供者
 */
public class SourceService {


    public SourceService(){

    }

}
