// Backend stand-in (test code): one server call, "module!method", answered from the in-memory state.
package backend;

/** Registered in Routes; the frame runs one call at a time, so a handler may change the state freely. */
public interface Endpoint {

    Reply handle(Call call) throws Exception;
}
