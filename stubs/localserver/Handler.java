// Part of the local server (stand-in for the REST servers the modules talk to).
package localserver;

/** Answers the requests under one path prefix where a module expects more than the plain store. */
public interface Handler {
    /** The reply, or null to leave the request to the plain store. */
    Reply handle(Req req) throws Exception;
}
