/*
 * Registers the app's own layout mapper with the merged mapper, so binding lookups reach the app's
 * layouts.
 */
package androidx.databinding;

/**
 * Created by DataBindingUtil by this exact name. It holds the app's mapper, which brings in the
 * binding adapters' mapper as its dependency.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new phosphorus.appusage.DataBinderMapperImpl());
  }
}
