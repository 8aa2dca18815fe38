#!/usr/bin/env bash
# Run by the build (antrun, in target/): unpacks each AAR that Maven copied to target/aar, puts its
# jars' classes on the class path (androidx.test's, which only the tests use, in test-classes),
# and hands its res/ to aapt, which makes R and the .ap_ that Robolectric loads, assets packed in.
# $1: the framework-res.apk to link against.
set -e
app=$(cd "$(dirname "$0")" && pwd)
mkdir -p classes test-classes generated-sources/r
res=()
for a in aar/*.aar; do
  d=aar/x/$(basename "$a" .aar)
  rm -rf "$d"; mkdir -p "$d"; unzip -qo "$a" -d "$d"
  out=classes; case "$a" in aar/androidx.test.*) out=test-classes;; esac
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ ! -f "$j" ] || unzip -qo "$j" -d "$out" -x 'META-INF/*'; done
  [ ! -d "$d/res" ] || res+=(-S "$d/res")
done
aapt package -f -m --auto-add-overlay \
  --extra-packages android.support.v7.appcompat:android.support.compat:android.support.coordinatorlayout:com.bumptech.glide \
  -M "$app/src/main/AndroidManifest.xml" -I "$1" -S "$app/src/main/res" "${res[@]}" \
  -A "$app/stubs/assets" -J generated-sources/r -F resources.ap_
