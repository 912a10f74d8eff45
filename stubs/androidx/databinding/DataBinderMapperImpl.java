/*
 * What the data-binding compiler generates for the app module (no Gradle plugin here):
 * DataBindingUtil's mapper, which registers the app's own mapper, com.zensavel.mobile.DataBinderMapperImpl
 * (that one brings in the library adapters' mapper through collectDependencies). The app's mapper
 * is found by name so that this builds while it is still left out of the build.
 */
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        try {
            addMapper((DataBinderMapper) Class.forName("com.zensavel.mobile.DataBinderMapperImpl").getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            addMapper(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        }
    }
}
