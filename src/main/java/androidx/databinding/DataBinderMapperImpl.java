package androidx.databinding;

/**
 * The app's mapper that DataBindingUtil loads by this name (the data-binding compiler would
 * generate it): the app module's mapper and, through its dependencies, the libraries'.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.galridex.learn.reader.DataBinderMapperImpl());
    }
}
