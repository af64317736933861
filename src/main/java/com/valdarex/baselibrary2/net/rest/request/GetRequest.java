/*
 * Request whose method is fixed to GET, parameterised with its own type.
 */
package com.valdarex.baselibrary2.net.rest.request;

import com.valdarex.baselibrary2.net.rest.Method;

/**
 * get的请求
 */
public class GetRequest extends Request<GetRequest> {

    public GetRequest() {
        super(Method.GET);
    }

}
