package androidx.databinding;

/**
 * The mapper DataBindingUtil instantiates by this name: it merges the app module's mapper (which in
 * turn lists the library mappers it depends on).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.bradatra.fumubang.DataBinderMapperImpl());
  }
}
