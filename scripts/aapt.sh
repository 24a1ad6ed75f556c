#!/usr/bin/env bash
# Compile the app's Android resources with Debian's aapt (apt-get install aapt android-framework-res).
#  - R.java for the app package and for every AAR package (--extra-packages), into target/generated-sources/aapt
#  - a resource apk (compiled manifest + resources.arsc + res/ + assets/) at target/aapt/resources.ap_ for Robolectric
# Expects the AAR files copied by maven-dependency-plugin (copy-dependencies, stripVersion) to
# target/aars/{main,test}/<artifactId>.aar; unpacks each into target/aars/{main,test}/<artifactId>/.
# Usage: scripts/aapt.sh [basedir] [builddir]
set -euo pipefail

BASEDIR=${1:-$(pwd)}
BUILD=${2:-$BASEDIR/target}
AARS=$BUILD/aars/main
OUT=$BUILD/aapt
GEN=$BUILD/generated-sources/aapt
MANIFEST=$BASEDIR/src/main/AndroidManifest.xml
FRAMEWORK_RES=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
JAR=${JAR:-jar}   # the pom passes ${java.home}/bin/jar

if ! command -v aapt >/dev/null 2>&1; then
  echo "aapt not found: run 'apt-get install aapt android-framework-res' (see .ci/run)" >&2
  exit 1
fi
if [ ! -f "$FRAMEWORK_RES" ]; then
  echo "$FRAMEWORK_RES not found: run 'apt-get install android-framework-res'" >&2
  exit 1
fi

rm -rf "$OUT" "$GEN"
mkdir -p "$OUT" "$GEN"

# Unpack every AAR into a directory of its own ('jar' comes with the JDK; unzip may be missing).
for aar in "$BUILD"/aars/*/*.aar; do
  [ -e "$aar" ] || continue
  dest=${aar%.aar}
  rm -rf "$dest"
  mkdir -p "$dest"
  (cd "$dest" && "$JAR" xf "$aar")
done

# -S order matters: the leftmost directory wins, so the app comes first, then each library
# before the libraries it depends on.
ORDER="appcompat-v7 support-v4 support-fragment support-core-ui support-core-utils
       support-media-compat support-compat animated-vector-drawable support-vector-drawable"
dirs=()
for a in $ORDER; do [ -f "$AARS/$a.aar" ] && dirs+=("$AARS/$a"); done
for aar in "$AARS"/*.aar; do
  [ -e "$aar" ] || continue
  d=${aar%.aar}
  case " ${dirs[*]:-} " in *" $d "*) ;; *) dirs+=("$d") ;; esac
done

res_args=(-S "$BASEDIR/src/main/res")
pkgs=()
for d in "${dirs[@]}"; do
  if [ -f "$d/AndroidManifest.xml" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
    [ -n "$pkg" ] && pkgs+=("$pkg")
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_args+=(-S "$d/res")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")

cmd=(aapt package -f -m --auto-add-overlay
     -M "$MANIFEST"
     -A "$BASEDIR/src/main/assets"
     -I "$FRAMEWORK_RES"
     "${res_args[@]}"
     --extra-packages "$extra"
     -J "$GEN"
     -F "$OUT/resources.ap_")
echo "[aapt.sh] ${cmd[*]}"
"${cmd[@]}"
