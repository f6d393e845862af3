// Stand-in for the IM SDK's ORM: a database operation failed.
package nd.sdp.android.im.core.orm.frame.exception;

public class DbException extends Exception {

    public DbException(Throwable cause) {
        super(cause);
    }
}
