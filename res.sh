#!/usr/bin/env bash
# Unzips each AAR (classes into target/aar-classes and target/classes) and links all resources with Debian's aapt
# (see README.md).
set -e
T=target; mkdir -p $T/generated-sources/r $T/aar-classes $T/classes/com/android/tools
exec 9> $T/.res.lock; flock 9
args=""; pk=""
for a in $T/aars/*.aar; do d=${a%.aar}
  st=$T/aar-classes/.$(basename $a)
  if [ ! -f $st ] || [ $a -nt $st ]; then rm -rf $d; mkdir -p $d; (cd $d && unzip -qo ../$(basename $a)); touch $st
    [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d $T/aar-classes -x 'META-INF/*'
    [ -f $d/classes.jar ] && { unzip -qo $d/classes.jar 'META-INF/*.kotlin_module' -d $T/aar-classes 2>/dev/null || true; }
    [ -f $d/res/values/values.xml ] && sed -i -E 's|<id name="([^"]*)" ?/>|<item type="id" name="\1"/>|g' $d/res/values/values.xml
  fi
  if [ -d $d/res ]; then
    args="$args -S $d/res"; pk="$pk:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)"; fi; done
cp -r $T/aar-classes/. $T/classes/
own=$(tr '\n' ':' < extra-packages.txt)
assets=""; [ -d src/main/assets ] && assets="-A src/main/assets"
aapt package -f -m --auto-add-overlay --non-constant-id -M src/main/AndroidManifest.xml $assets -S src/main/res $args \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r --extra-packages "${own}${pk#:}" -F $T/resources.ap_
cat > $T/classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_resource_apk=$(pwd)/$T/resources.ap_
android_custom_package=com.renrarix.saas
P
