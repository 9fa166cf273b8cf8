// Stands in for the retrofit2.ext extension the data-center settings use (not part of Retrofit, not
// served by any registry): a response DTO that turns itself into the value callers get.
package retrofit2.ext;

public interface Transformable<T> {
    T transform();
}
