// Stands in for ActionBarActivity, the deprecated name of AppCompatActivity in the old appcompat-v7
// library, which AndroidX's appcompat no longer has (MerActionBarActivity extends it).
package androidx.appcompat.app;

@Deprecated
public class ActionBarActivity extends AppCompatActivity {
}
