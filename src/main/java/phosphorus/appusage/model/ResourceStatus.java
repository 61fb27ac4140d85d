/*
 * The three states a Resource can report: success, error, loading.
 */
package phosphorus.appusage.model;

public enum ResourceStatus {
    SUCCESS,
    ERROR,
    LOADING
}
