// Stand-in for the app's back-end hosts: one request handler (an .ashx Action or a members-portal route).
package stubserver;

public interface Action {
    Object handle(Req r) throws Exception;
}
