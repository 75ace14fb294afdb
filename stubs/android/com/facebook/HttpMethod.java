// Stand-in for the Facebook SDK (README: stubs/).
package com.facebook;

public enum HttpMethod {
    GET, POST, DELETE
}
