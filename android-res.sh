#!/bin/bash
# Run by Maven (exec plugin, generate-sources) after dependency:copy-dependencies
# has copied every AAR into target/aar/: unzips the AARs' classes into target/classes,
# makes R for the app and each library with Debian's aapt, and writes Robolectric's config.
set -eo pipefail
cd "$(dirname "$0")"
T=$PWD/target
rm -rf $T/gen; mkdir -p $T/classes $T/gen $T/test-classes/com/android/tools
# Stub "android" package adding framework attrs newer than API 29 that AndroidX
# declares (ids = android.R.attr.* of SDK 35); aapt reads it beside framework-res.
mkdir -p $T/fw/res/values
echo '<manifest package="android"/>' > $T/fw/AndroidManifest.xml
cat > $T/fw/res/values/attrs.xml <<A
<resources>
  <attr name="lStar" format="float"/><public type="attr" name="lStar" id="0x01010647"/>
</resources>
A
aapt package -f -x -M $T/fw/AndroidManifest.xml -S $T/fw/res -F $T/fw.apk
res= pkgs=
for a in $T/aar/*.aar; do
  d=${a%.aar}; rm -rf $d; unzip -qo $a -d $d
  for j in $d/classes.jar $d/libs/*.jar; do [ -f $j ] && unzip -qo $j -d $T/classes; done
  case $d in */material-*) continue;; esac   # material: classes only, res not merged
  if [ -n "$(ls $d/res 2>/dev/null)" ]; then
    sed -i 's/<id name=/<item type="id" name=/' $d/res/values*/*.xml   # aapt v1 knows no <id> tag
    res="$res -S $d/res"
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)"
  fi
done
aapt package -f --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res -A src/main/assets \
  -I $T/fw.apk -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "${pkgs#:}" -m -J $T/gen -F $T/resources.ap_ 2>&1 | { grep -v '^ResourceType W' || true; }
# New resource ids are compiled into the app's classes as constants: when R changes, have the
# compiler plugin recompile every source.
R=$T/gen/cn/sollelor/wheel/R.java
if ! cmp -s $R $T/R.java.last; then rm -rf $T/maven-status; cp $R $T/R.java.last; fi
javac -nowarn -d $T/classes $(find $T/gen -name R.java)
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=cn.sollelor.wheel
P
