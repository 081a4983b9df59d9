// Stand-in for android.arch.lifecycle viewmodel 1.1.1 ViewModel: a retained object whose onCleared() runs when its store is cleared.
package android.arch.lifecycle;

public abstract class ViewModel {
    protected void onCleared() {
    }
}
