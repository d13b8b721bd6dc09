#!/bin/bash
# Run by Maven in generate-sources: unzips the AARs' classes into target/(test-)classes, links
# src/main/res and the AARs' res/ with Debian's aapt into target/resources.ap_ and R.java for the
# app, the kit and each library, and copies the kit's R as R2 (ButterKnife).
#   $1 project dir  $2 target dir  $3 extra R packages  $4 packages that get an R2 (':'-separated)
set -euo pipefail
BASE=$1; T=$2; EXTRA=${3:-}; R2PKGS=${4:-}
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
AAPT=${AAPT:-aapt}
command -v "$AAPT" >/dev/null || { echo "android-res.sh: aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "android-res.sh: $FRAMEWORK missing: apt-get install android-framework-res" >&2; exit 1; }

MANIFEST=$BASE/src/main/AndroidManifest.xml
EXPLODED=$T/aar/exploded
GEN=$T/generated-sources/aapt
APK=$T/resources.ap_
STAMP=$T/aar/.android-res.stamp

inputs() { find "$BASE/src/main/res" "$BASE/src/main/assets" "$MANIFEST" "$T/aar/main" "$T/aar/test" "$0" -newer "$STAMP" 2>/dev/null | head -1; }
if [ -f "$STAMP" ] && [ -f "$APK" ] && [ -d "$T/classes" ] && [ -z "$(inputs)" ] && [ "$(cat "$STAMP")" = "$EXTRA|$R2PKGS" ]; then
  echo "android-res.sh: up to date"; exit 0
fi

rm -rf "$EXPLODED" "$GEN"; mkdir -p "$EXPLODED" "$GEN" "$T/classes" "$T/test-classes"

explode() {   # $1 = dir with .aar files, $2 = where their classes go
  local f n d j
  for f in "$1"/*.aar; do
    [ -e "$f" ] || continue
    n=$(basename "$f" .aar); d=$EXPLODED/$n
    mkdir -p "$d"; unzip -q -o "$f" -d "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      if [ -e "$j" ]; then unzip -q -o "$j" -d "$2"; fi
    done
  done
  rm -f "$2/META-INF/MANIFEST.MF"
}
explode "$T/aar/main" "$T/classes"
explode "$T/aar/test" "$T/test-classes"

RES=(-S "$BASE/src/main/res"); PKGS=()
[ -n "$EXTRA" ] && IFS=: read -r -a PKGS <<< "$EXTRA"
for f in "$T"/aar/main/*.aar; do
  [ -e "$f" ] || continue
  d=$EXPLODED/$(basename "$f" .aar)
  if [ -d "$d/res" ]; then
    RES+=(-S "$d/res")
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
ASSETS=(); [ -d "$BASE/src/main/assets" ] && ASSETS=(-A "$BASE/src/main/assets")

"$AAPT" package -f -m --auto-add-overlay --no-crunch \
  -M "$MANIFEST" "${RES[@]}" "${ASSETS[@]}" \
  -I "$FRAMEWORK" \
  -J "$GEN" --extra-packages "$(IFS=:; echo "${PKGS[*]}")" \
  -F "$APK"

if [ -n "$R2PKGS" ]; then
  IFS=: read -r -a R2 <<< "$R2PKGS"
  for p in "${R2[@]}"; do
    dir=$GEN/${p//.//}
    sed -e 's/^public final class R {/public final class R2 {/' "$dir/R.java" > "$dir/R2.java"
    grep -q '^public final class R2 {' "$dir/R2.java" || { echo "android-res.sh: R2 rename failed for $p" >&2; exit 1; }
  done
fi
echo "$EXTRA|$R2PKGS" > "$STAMP"
echo "android-res.sh: linked ${#PKGS[@]} R packages, $(( ${#RES[@]} / 2 )) res dirs -> $APK"
