/*
 * Runnable that starts a RequestContext's request chain at index 0, using the request and callback
 * held in the context's shared state.
 */
package unnamed;

/**
 * @Description 从第一个节点启动请求链
 **/
class RequestRunner implements Runnable {

    final RequestContext owner;

    RequestRunner(RequestContext requestContext) {
        this.owner = requestContext;
    }

    @Override
    public void run() {
        owner.new RequestChain(0, owner.state.config.getRequest(), owner.state.callback).proceed(owner.state.config.getRequest(), owner.state.callback);
    }
}
