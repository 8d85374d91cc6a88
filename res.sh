#!/bin/sh
# AAR classes and library R classes -> target/classes; res/ + AAR res/ -> target/app.ap_ (aapt v1, read by
# Robolectric through com/android/tools/test_config.properties). Needs aapt and android-framework-res.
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
# aapt v1 / API 29 reads neither <id name=../>, android:lStar nor android:dataExtractionRules.
sed -i 's/<id name=/<item type="id" name=/;/android:lStar/d' lib/*/res/values*/*.xml
sed '/android:dataExtractionRules/d' ../src/main/AndroidManifest.xml > AndroidManifest.xml
mkdir -p r
aapt package -f -m --auto-add-overlay -M AndroidManifest.xml -I $F -F app.ap_ -J r -S ../src/main/res \
  $(for r in lib/*/res; do echo -S $r; done) --extra-packages \
  $(for d in lib/*/; do [ -s $d/R.txt ] && sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml; done | paste -sd: -)
rm -rf r/com  # the app keeps its own R.java
javac -d classes $(find r -name R.java)
