package androidx.databinding;

/**
 * The mapper DataBindingUtil creates. The annotation processor would write this class; here it is
 * written by hand and adds the app's own mapper, which brings in the library mappers it names.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new de.sollatec.kitu.DataBinderMapperImpl());
    }
}
