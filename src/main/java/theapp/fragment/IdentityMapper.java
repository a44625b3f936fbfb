/*
 * Maps each Boolean to itself, so a Transformations.map over it yields LiveData carrying the
 * source's values.
 */
package theapp.fragment;

import androidx.arch.core.util.Function;

final class IdentityMapper<I, O> implements Function {
    public static final IdentityMapper INSTANCE = new IdentityMapper();

    public final Boolean identity(Boolean bool) {
        return bool;
    }
    @Override
    public Object apply(Object obj) {
        return identity((Boolean) obj);
    }

}
