#!/bin/sh
# Compiles src/main/res and the libraries' res with aapt2 into target/app.ap_, keeping the ids of src/main/java/com/veldelor/R.java.
set -e
T=${1:-target}; mkdir -p $T/res $T/generated-sources/r $T/test-classes/com/android/tools
awk '/static final class/ {t=$5} /public static int [A-Za-z_0-9]+ = 0x/ {sub(";","",$6); print "com.veldelor:" t "/" $4 " = " $6}' src/main/java/com/veldelor/R.java > $T/stable-ids.txt
aapt2 compile --dir src/main/res -o $T/res/app.zip
libs=""; pk=""
for a in $T/aar/*.aar; do
  n=$(basename $a .aar); d=$T/aar/$n; rm -rf $d; mkdir -p $d $T/classes; unzip -qo $a -d $d; unzip -qo $d/classes.jar -d $T/classes
  if [ -d $d/res ]; then aapt2 compile --dir $d/res -o $T/res/$n.zip; libs="$libs -R $T/res/$n.zip"; fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1); [ -n "$p" ] && pk="$pk:$p"
done
aapt2 link -o $T/app.ap_ -I /usr/share/android-framework-res/framework-res.apk --manifest src/main/AndroidManifest.xml \
  --stable-ids $T/stable-ids.txt --auto-add-overlay --java $T/generated-sources/r --extra-packages "com.rennorex.mtlite$pk" $T/res/app.zip $libs -R $T/res/app.zip
rm -f $T/generated-sources/r/com/veldelor/R.java
for p in androidx/recyclerview androidx/lifecycle/runtime androidx/lifecycle/viewmodel/savedstate; do rm -f $T/generated-sources/r/$p/R.java; done
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_merged_assets=%s\n' "$PWD/src/main/AndroidManifest.xml" "$PWD/$T/app.ap_" "$PWD/src/main/assets" > $T/test-classes/com/android/tools/test_config.properties
