#!/bin/sh
# AAR classes -> target/classes; res/ + AAR res/ -> target/app.ap_ (aapt v1, read by Robolectric via
# com/android/tools/test_config.properties); library R classes -> target/classes. Needs Debian's aapt and
# android-framework-res (.ci/run installs them).
set -e
F=/usr/share/android-framework-res/framework-res.apk
cd target
for a in lib/*.aar; do
  d=${a%.aar}
  [ -d $d ] && continue
  unzip -qo $a -d $d
  for j in $d/classes.jar $d/libs/*.jar; do [ -f $j ] && unzip -qo $j -d classes; done
done
unzip -qo 'lib/*.jar' -d classes >/dev/null
# aapt v1 / API 29 take neither <id name=../> (aapt2 syntax) nor android:lStar (API 31) in library values,
sed -i 's/<id name=/<item type="id" name=/;/android:lStar/d' lib/*/res/values*/*.xml
# nor manifest attributes newer than API 29.
sed '/android:dataExtractionRules/d' ../src/main/AndroidManifest.xml > AndroidManifest.xml
mkdir -p r
aapt package -f -m --auto-add-overlay -M AndroidManifest.xml -I $F -F app.ap_ -J r -S ../src/main/res \
  $(for r in lib/*/res; do echo -S $r; done) --extra-packages \
  $(for d in lib/*/; do [ -s $d/R.txt ] && sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml; done | paste -sd: -)
rm -rf r/com  # the app keeps its hand-written R.java
javac -d classes $(find r -name R.java)
