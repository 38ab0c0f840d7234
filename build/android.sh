#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied under target/aar, puts their classes on the
# class paths (main ones in target/classes, androidx.test ones in target/test-classes), and links
# src/main/res and src/main/assets with Debian's aapt into R sources and a resource APK.
set -euo pipefail
cd "$(dirname "$0")/.."
target=target
framework=/usr/share/android-framework-res/framework-res.apk
[ -f "$framework" ] || { echo "android.sh: $framework is missing (apt-get install aapt android-framework-res)" >&2; exit 1; }

res_args=(-S src/main/res)
packages=()
for kind in main test; do
  classes=$target/classes
  [ "$kind" = test ] && classes=$target/test-classes
  mkdir -p "$classes"
  for aar in "$target/aar/$kind"/*.aar; do
    [ -e "$aar" ] || continue
    dir=$target/aar-unpacked/$(basename "$aar" .aar)
    rm -rf "$dir" && mkdir -p "$dir"
    (cd "$dir" && jar xf "$OLDPWD/$aar")
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && (cd "$classes" && jar xf "$OLDPWD/$jar" && rm -rf META-INF)
    done
    if [ "$kind" = main ]; then
      [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
      if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
      fi
    fi
  done
done

mkdir -p "$target/generated-sources/r"
extra=()
[ ${#packages[@]} -gt 0 ] && extra=(--extra-packages "$(IFS=:; echo "${packages[*]}")")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" \
  -A src/main/assets "${res_args[@]}" "${extra[@]}" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"
