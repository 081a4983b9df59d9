// Stand-in for android.arch.lifecycle viewmodel 1.1.1 ViewModelStore: a key -> ViewModel map; clear() calls onCleared on each.
package android.arch.lifecycle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ViewModelStore {
    private final HashMap<String, ViewModel> map = new HashMap<>();

    public final void put(String key, ViewModel viewModel) {
        ViewModel old = map.put(key, viewModel);
        if (old != null && old != viewModel) old.onCleared();
    }

    public final ViewModel get(String key) {
        return map.get(key);
    }

    public final void clear() {
        List<ViewModel> models = new ArrayList<>(map.values());
        map.clear();
        for (ViewModel vm : models) vm.onCleared();
    }
}
