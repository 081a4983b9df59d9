// Stand-in for android.arch.lifecycle viewmodel 1.1.1 ViewModelStoreOwner: anything holding a ViewModelStore.
package android.arch.lifecycle;

public interface ViewModelStoreOwner {
    ViewModelStore getViewModelStore();
}
