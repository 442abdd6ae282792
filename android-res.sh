#!/usr/bin/env bash
# Does for Maven what Android's Gradle plugin would: puts each AAR's classes on the class path
# (androidx.test's on the test class path only) and has Debian's aapt make R for the app and
# every library package, and the resource APK that Robolectric loads.
set -euo pipefail
t=$1
cd "$(dirname "$0")"
res=() pkgs=()
for a in "$t"/aars/*.aar; do
  d=${a%.aar}/
  [ -d "$d" ] || unzip -qo "$a" -d "$d"
  case $d in
    */monitor-*|*/espresso-*) unzip -qo "$d"classes.jar -d "$t/test-classes"; continue ;;
  esac
  for j in "$d"classes.jar "$d"libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$t/classes"; done
  [ -d "$d"res ] && res+=(-S "$d"res)
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d"AndroidManifest.xml | head -n 1)")
done
mkdir -p "$t/generated-sources/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J "$t/generated-sources/r" \
  -F "$t/resources.ap_" --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
