#!/usr/bin/env bash
# Copies src/main/java into <build dir>/app-src, leaving out every file that build/left-out.txt names.
# A line of left-out.txt is a path under src/main/java: a file, or a folder ending in "/" (all below it);
# "#" starts a comment; a line "!path" brings that file or folder back in from a left-out folder.
# args: <basedir> <build dir>
set -euo pipefail
base=$1; target=$2
src=$base/src/main/java; out=$target/app-src
rm -rf "$out"; mkdir -p "$out"
list=$(sed -e 's/#.*//' -e 's/[[:space:]]*$//' -e '/^$/d' "$base/build/left-out.txt")
(cd "$src" && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's|^\./||' | sort) |
  awk -v list="$list" 'function hit(f, p) { return f == p || (substr(p, length(p)) == "/" && index(f, p) == 1) }
    BEGIN { n = split(list, l, "\n") }
    { out = 0
      for (i = 1; i <= n; i++) { p = l[i]
        if (substr(p, 1, 1) == "!") { if (hit($0, substr(p, 2))) { out = 0; break } }
        else if (hit($0, p)) out = 1 }
      if (!out) print }' > "$target/app-src.txt"
(cd "$src" && tr "\n" "\0" < "$target/app-src.txt" | xargs -0 -r cp --parents -t "$out")
echo "sources: $(wc -l < "$target/app-src.txt") files in the build -> $out"
