// Stand-in for the interface the data-binding compiler generates in an app (no such compiler runs here; the
// data-binding runtime refers to it). The app has no instance binding adapters, so it is empty.
package androidx.databinding;

public interface DataBindingComponent {
}
