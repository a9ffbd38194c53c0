// Stands in for the response handler the code calls as com.b.a.a.f (the asynchronous HTTP client's
// handler under a short name). com.b.a.a.a calls it on the main thread; the bodies here do nothing.
package com.b.a.a;

public class f {

    /** Success: a 2xx status and the response body. */
    public void a(int status, String body) {
    }

    /**
     * Failure: a transport error, or a status outside 2xx with the body as read (null if there was
     * none).
     */
    public void a(Throwable error, String body) {
    }

    /** Called last, after either of the above. */
    public void b() {
    }
}
