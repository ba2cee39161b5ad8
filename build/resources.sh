#!/usr/bin/env bash
# Unpacks the AAR dependencies that Maven copied to target/aars (their classes onto the class
# path, their res/ for aapt), then lets Debian's aapt make R and the resource package that
# Robolectric loads. Run by the build in generate-sources; does nothing that is up to date.
set -euo pipefail
T=target
mkdir -p "$T/classes" "$T/test-classes" "$T/aar"
unpack() { # $1: main|test  $2: class output folder
  for a in "$T/aars/$1"/*.aar; do
    [ -e "$a" ] || continue
    d="$T/aar/$(basename "$a" .aar)"
    if [ ! -d "$d" ] || [ "$a" -nt "$d" ]; then
      rm -rf "$d"; mkdir -p "$d"; unzip -qo "$a" -d "$d"
      for j in "$d/classes.jar" "$d"/libs/*.jar; do
        [ -e "$j" ] && unzip -qo "$j" -d "$2" -x 'META-INF/*'
      done
      touch "$d"
    fi
  done
}
unpack main "$T/classes"
unpack test "$T/test-classes"

APK="$T/resources.ap_"
R="$T/generated-sources/r"
M=src/main/AndroidManifest.xml
if [ -f "$APK" ] && [ -z "$(find src/main/res src/main/assets "$M" "$T/aar" -newer "$APK" 2>/dev/null | head -1)" ]; then
  exit 0
fi
args=() pkgs=com.brirador.delegate:com.brirador.rcwz:com.brideria.gaiasdk
for a in "$T/aars/main"/*.aar; do
  d="$T/aar/$(basename "$a" .aar)"
  [ -d "$d/res" ] && args+=(-S "$d/res")
  p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$p" ] && pkgs="$pkgs:$p"
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
rm -rf "$R"; mkdir -p "$R"
aapt package -f -m --auto-add-overlay -M "$M" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res "${args[@]}" --custom-package com.brirador.wygljava --extra-packages "$pkgs" \
  "${assets[@]}" -J "$R" -F "$APK"
