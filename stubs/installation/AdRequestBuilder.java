// Stand-in for Crashlytics' BreadcrumbHandler (shrunk name), the handler listener.Listener receives.
package installation;

public interface AdRequestBuilder {}
