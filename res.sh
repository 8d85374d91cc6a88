#!/bin/sh
set -e
F=/usr/share/android-framework-res/framework-res.apk
cd target
for a in lib/*.aar; do [ -d ${a%.aar} ] || unzip -qo $a -d ${a%.aar}; done
for j in lib/*/classes.jar lib/*/libs/*.jar lib/*.jar; do unzip -qo $j -d classes; done
# aapt v1 (API 29) reads neither <id name=>, android:lStar nor android:dataExtractionRules.
sed -i 's/<id name=/<item type="id" name=/;/android:lStar/d' lib/*/res/values*/*.xml
sed '/android:dataExtractionRules/d' ../src/main/AndroidManifest.xml > AndroidManifest.xml
mkdir -p r
aapt package -f -m --auto-add-overlay -M AndroidManifest.xml -I $F -F app.ap_ -J r -S ../src/main/res \
  $(for r in lib/*/res; do echo -S $r; done) --extra-packages \
  $(for d in lib/*/; do [ -s $d/R.txt ] && sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml; done | paste -sd: -)
rm -rf r/com  # the app keeps its own R.java
javac -d classes $(find r -name R.java)
