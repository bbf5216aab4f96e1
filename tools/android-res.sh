#!/usr/bin/env bash
# Runs in generate-sources (exec-maven-plugin), after maven-dependency-plugin copied every AAR to target/aars/.
# 1. AAR classes.jar (+ libs/*.jar) -> target/classes, so javac, kotlinc and surefire see them.
# 2. aapt (Debian, Android 10) compiles src/main/res + every AAR's res -> the app's R.java + resources.ap_; then each AAR's R.java.
# 3. Writes com/android/tools/test_config.properties so Robolectric (binary resources) finds the manifest and resources.ap_.
set -euo pipefail
T=${1:-target}; PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)
mkdir -p $T/classes $T/test-classes/com/android/tools $T/generated-sources/r
res=(-S src/main/res) libs=()
for a in $T/aars/*.aar; do
  d=${a%.aar}/; [ -d "$d" ] || unzip -qo "$a" 'classes.jar' 'libs/*' 'res/*' AndroidManifest.xml R.txt -d "$d" 2>/dev/null || [ -f "$d"AndroidManifest.xml ]
  for j in "$d"classes.jar "$d"libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $T/classes; done
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d"AndroidManifest.xml | head -1)
  if [ -d "$d"res ] && [ -n "$(ls -A "$d"res)" ]; then
    res+=(-S "$d"res); [ -n "$p" ] && [ "$p" != "$PKG" ] && [ -s "$d"R.txt ] && libs+=("$p:$d"R.txt)
  fi
done
# aapt 1 (Android 10) predates some things newer AARs (built by aapt2) contain; rewrite them in place:
# drop res dirs for API 30+ (they need a newer android.jar), @macro/x -> its value, <id name=x/> -> <item type="id">, @id/ -> @+id/ in attributes (aapt 1 has no forward refs), no format on android: attrs, % dimens as fraction items, API 31 android:lStar: dropped, its styleable entry becomes a local attr android_lStar (same R field name).
find $T/aars/*/res -maxdepth 1 -regex '.*-v[3-9][0-9]' -exec rm -rf {} +
find $T/aars/*/res -name '*.xml' -print0 | T=$T xargs -0 -r perl -0777 -i -pe '
  BEGIN { for (glob "$ENV{T}/aars/*/res/values*/*.xml") { open my $h, "<", $_; local $/; my $s = <$h>;
          $m{$1} = $2 while $s =~ m{<macro name="([^"]+)">([^<]*)</macro>}g } }
  for my $i (1..5) { s{\@macro/([\w.]+)}{$m{$1} // "\@macro/$1"}ge }
  s{<macro name="[^"]+">[^<]*</macro>}{}g;
  s{<id name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;
  s{<attr format="[^"]*" name="(android:[^"]+)"\s*/>}{<attr name="$1"/>}g;
  s{<attr name="android:lStar"\s*/>}{<attr format="float" name="android_lStar"/>}g;
  s{<item name="android:lStar">[^<]*</item>}{}g;
  s{\s+android:lStar="[^"]*"}{}g;
  s{="\@id/}{="\@+id/}g;
  s{<dimen name="([^"]+)">([-\d.]+%p?)</dimen>}{<item type="dimen" format="fraction" name="$1">$2</item>}g;'
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
  "${res[@]}" -J $T/generated-sources/r --output-text-symbols $T -F $T/resources.ap_
# Each AAR's own R class (only the symbols in its R.txt, with the final ids from the app's R.txt), like AGP does.
for l in "${libs[@]}"; do
  p=${l%%:*} f=$T/generated-sources/r/$(echo ${l%%:*} | tr . /)/R.java; mkdir -p "$(dirname $f)"
  awk 'NR==FNR { a[$2" "$3] = $0; next } ($2" "$3) in a { print a[$2" "$3] }' $T/R.txt "${l#*:}" | sort -s -k2,2 |
  awk -v p="$p" 'BEGIN { print "package " p ";\npublic final class R {" }
    $2 != t { if (t) print "  }"; t = $2; print "  public static final class " t " {" }
    { v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); print "    public static final " $1 " " $3 " = " v ";" }
    END { if (t) print "  }"; print "}" }' > "$f"
done
B=$(pwd) TA=$(cd $T && pwd)
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' \
  "$B/src/main/AndroidManifest.xml" "$TA/resources.ap_" "$PKG" > $T/test-classes/com/android/tools/test_config.properties
