package unnamed;

import androidx.fragment.app.Fragment;

// The fragments' base class under its obfuscated name: AndroidX's Fragment.
public class ix extends Fragment {}
