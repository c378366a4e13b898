#!/bin/sh
# exec-maven-plugin, generate-sources. Args: BASEDIR TARGET FRAMEWORK_RES_APK APP_PACKAGE JAVA_HOME
set -eu
base=$1; target=$2; fw=$3; pkg=$4; jar=$5/bin/jar
aars=$target/aars
rm -rf "$aars" "$target/generated-sources/r"
mkdir -p "$aars" "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"
if command -v unzip >/dev/null 2>&1; then x() { unzip -q -o "$1" -d "$2"; }   # fast
else x() { (cd "$2" && "$jar" xf "$1"); }; fi                                 # fallback, ~6 s slower
res_args=""; packages=""
for scope in main test; do
  [ "$scope" = main ] && out=$target/classes || out=$target/test-classes
  for f in "$target/aar-files/$scope"/*.aar; do
    [ -e "$f" ] || continue
    d=$aars/$scope/$(basename "$f" .aar); mkdir -p "$d"; x "$f" "$d"
    # AAR classes go straight into the output dir: the only way to get them onto javac's classpath
    for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -e "$j" ] && x "$j" "$out"; done
    [ "$scope" = main ] || continue
    if [ -d "$d/res" ]; then
      # aapt v1 rejects the <id name="x"/> shorthand (lifecycle-runtime, -viewmodel, savedstate)
      find "$d/res" -path '*/values*' -name '*.xml' -exec \
        sed -i 's|<id name="\([^"]*\)"[[:space:]]*/>|<item type="id" name="\1"/>|g' {} +
      res_args="$res_args -S $d/res"
    fi
    p=$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
    [ -n "$p" ] && packages="$packages${packages:+:}$p"
  done
done
rm -f "$target/classes/META-INF/MANIFEST.MF" "$target/test-classes/META-INF/MANIFEST.MF"
# app res first (first -S wins); final ids for the app package, same R for every library package
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$fw" \
  -S "$base/src/main/res" $res_args --extra-packages "$packages" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=$pkg
PROPS
