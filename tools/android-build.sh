#!/usr/bin/env bash
# Puts the AARs' classes on the class path and links the app's and the AARs' resources with Debian's aapt:
# R.java for the app and each library package, the resource package and Robolectric's test_config.properties.
set -euo pipefail
target=$1; base=$(cd "$target/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
app_package=com.raltalor.purple.android
work=$target/android; rm -rf "$work"; mkdir -p "$work/res" "$target/classes" "$target/test-classes"

unpack() { # aar, classes dir, res list
  local aar=$1 name; name=$(basename "$aar" .aar)
  mkdir -p "$work/aar/$name"; unzip -qo "$aar" -d "$work/aar/$name"
  unzip -qo "$work/aar/$name/classes.jar" -d "$2" -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'module-info.class' 2>/dev/null || true
  for jar in "$work/aar/$name"/libs/*.jar; do [ -e "$jar" ] && unzip -qo "$jar" -d "$2" -x 'META-INF/*' || true; done
  if [ -d "$work/aar/$name/res" ] && [ -n "$(ls "$work/aar/$name/res")" ]; then
    cp -r "$work/aar/$name/res" "$work/res/$name"
    sed -n 's/.*package="\([^"]*\)".*/\1/p' "$work/aar/$name/AndroidManifest.xml" | head -1 >> "$work/packages"
  fi
}
for aar in "$target"/aars/*.aar; do unpack "$aar" "$target/classes"; done
for aar in "$target"/test-aars/*.aar; do [ -e "$aar" ] && unpack "$aar" "$target/test-classes"; done

# What Debian's aapt (Android 10) does not read in current AAR resources.
find "$work/res" -name '*.xml' -path '*/values*' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
find "$work/res" -name '*.xml' -path '*/values*' -exec sed -i -E \
  -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
find "$work/res" -path '*/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
find "$work/res" -name '*.xml' -path '*/values*' -exec sed -i '/<attr name="android:lStar"\s*\/>/d' {} +

overlays=()
for dir in "$work"/res/*/; do overlays+=(-S "$dir"); done
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
  -S "$base/src/main/res" "${overlays[@]}" -J "$target/generated-sources/r" -F "$target/resources.ap_"

# Library R classes: nested classes extending the app's R classes (made non-final), whose static fields they inherit.
r=$target/generated-sources/r/${app_package//.//}/R.java
sed -i -E 's/public (static )?final class/public \1class/' "$r"
lstar=$(sed -n 's/.*int ColorStateListItem_lStar *= *\([0-9]*\);/\1/p' "$r")
[ -n "$lstar" ] && sed -i "s/\(public static final int ColorStateListItem_lStar\)/public static final int ColorStateListItem_android_lStar=$lstar;\n        \1/" "$r"
types=$(sed -n 's/^    public static class \([a-z]*\) {/\1/p' "$r")
sort -u "$work/packages" | grep -vx "$app_package" | while read -r pkg; do
  dir=$target/generated-sources/r/${pkg//.//}; mkdir -p "$dir"
  { echo "package $pkg;"; echo "public class R {"
    for t in $types; do echo "  public static class $t extends $app_package.R.$t {}"; done
    echo "}"; } > "$dir/R.java"
done

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=$app_package
PROPS
