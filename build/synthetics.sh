#!/usr/bin/env bash
# Generates stand-ins for kotlinx.android.synthetic.main.<layout>.* and .<layout>.view.* (Kotlin Android Extensions,
# removed in Kotlin 1.8) from src/main/res/layout*/*.xml. Properties have platform types, like the original.
# args: <basedir> <build dir> <R package>
set -euo pipefail
base=$1; target=$2; rpkg=$3
out=$target/generated-sources/synthetic; rm -rf "$out"; mkdir -p "$out/kotlinx/android/synthetic"
cat > "$out/kotlinx/android/synthetic/Synth.java" <<'J'
package kotlinx.android.synthetic;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/** No nullability annotations on purpose: Kotlin sees platform types (T!). */
@SuppressWarnings("unchecked")
public final class Synth {
    private Synth() {}
    public static <T extends View> T find(Activity a, int id) { return (T) a.findViewById(id); }
    public static <T extends View> T find(Dialog d, int id) { return (T) d.findViewById(id); }
    public static <T extends View> T find(View v, int id) { return v == null ? null : (T) v.findViewById(id); }
    public static <T extends View> T find(androidx.fragment.app.Fragment f, int id) { return find(f.getView(), id); }
}
J
for f in "$base"/src/main/res/layout*/*.xml; do
  [ -e "$f" ] || continue
  name=$(basename "$f" .xml)
  APPSRC=$target/app-src perl -0ne '
    my %seen;
    while (/<([A-Za-z][\w.]*)\b((?:[^>"]|"[^"]*")*?)\bandroid:id="\@\+id\/(\w+)"/gs) {
      my ($tag,$attrs,$id)=($1,$2,$3); next if $seen{$id}++;
      if ($tag eq "view" && /class="([\w.\$]+)"/) { $tag=$1 }
      # a view class of the project that the build leaves out is looked up as a plain View
      $tag = "View" if $tag =~ /^com\.(gartetro|calnozo)\./ && !grep { -e "$ENV{APPSRC}/" . ($tag =~ s/\./\//gr) . $_ } (".kt", ".java");
      my $t = $tag =~ /\./ ? $tag
            : $tag =~ /^(include|merge|fragment|requestFocus|view)$/ ? "android.view.View"
            : $tag =~ /^(View|ViewGroup|ViewStub|SurfaceView|TextureView)$/ ? "android.view.$tag"
            : $tag eq "WebView" ? "android.webkit.WebView" : "android.widget.$tag";
      print "$id $t\n";
    }' "$f" > "$target/synthetic-$name.ids"
  dir=$out/kotlinx/android/synthetic/main/$name; mkdir -p "$dir/view"
  { echo "@file:Suppress(\"unused\")"; echo "package kotlinx.android.synthetic.main.$name"; echo
    echo "import kotlinx.android.synthetic.Synth"; echo "import $rpkg.R"; echo
    while read -r id t; do
      for recv in android.app.Activity android.app.Dialog androidx.fragment.app.Fragment; do
        echo "val $recv.$id get() = Synth.find<$t>(this, R.id.$id)"
      done
    done < "$target/synthetic-$name.ids"; } > "$dir/$name.kt"
  { echo "@file:Suppress(\"unused\")"; echo "package kotlinx.android.synthetic.main.$name.view"; echo
    echo "import kotlinx.android.synthetic.Synth"; echo "import $rpkg.R"; echo
    while read -r id t; do echo "val android.view.View.$id get() = Synth.find<$t>(this, R.id.$id)"; done < "$target/synthetic-$name.ids"
  } > "$dir/view/$name.kt"
  rm -f "$target/synthetic-$name.ids"
done
echo "synthetics: $(ls "$out/kotlinx/android/synthetic/main" 2>/dev/null | wc -l) layouts -> $out"
