/*
 * Wraps a value with a load status for observers. Build it with success, loading or error, then
 * read the final public status and data fields; loading and error also accept data.
 */
package phosphorus.appusage.model;

public class Resource<T> {

    public final ResourceStatus status;
    public final T data;

    private Resource(final ResourceStatus status,
                     final T data,
                     final String message) {
        this.status = status;
        this.data = data;
    }

    public static <T> Resource<T> error(final String msg, final T data) {
        return new Resource<>(ResourceStatus.ERROR, data, msg);
    }

    public static <T> Resource<T> loading(final T data) {
        return new Resource<>(ResourceStatus.LOADING, data, null);
    }

    public static <T> Resource<T> success(final T data) {
        return new Resource<>(ResourceStatus.SUCCESS, data, null);
    }
}
