#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources, after maven-dependency-plugin copied the AARs
# to target/aar-files and wrote their order (dependency:build-classpath): order.txt = compile/runtime scope,
# order-test.txt = all scopes (test-only AARs such as androidx.test:monitor = order-test.txt minus order.txt).
#  1. unpacks every AAR into target/aar/<groupId.artifactId-version>/
#  2. extracts each AAR's classes.jar and libs/*.jar into target/classes (test-scope AARs: target/test-classes),
#     which puts them on Maven's compile and test class paths
#  3. runs Debian's aapt (aapt1) over src/main/res + every AAR's res/ -> R.java for the app package and
#     every library package (final int constants), and the binary resource APK read by Robolectric.
# usage: android-res.sh <basedir> <build-dir> <app-package> [<other own R packages, ':'-joined>]
set -euo pipefail
base=$1; out=$2; pkg=$3; own=${4:-}
fw=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$fw" ] || { echo "$fw missing: apt-get install -y android-framework-res" >&2; exit 1; }

classes=$out/classes; testclasses=$out/test-classes
IFS=: read -r -a aars < "$out/aar-files/order.txt" || true
IFS=: read -r -a alltestaars < "$out/aar-files/order-test.txt" || true
testaars=()
for f in "${alltestaars[@]}"; do
  [[ ":$(cat "$out/aar-files/order.txt"):" == *":$f:"* ]] || testaars+=("$f")
done

# The AAR set changed since the last run (e.g. a version bump without `mvn clean`): drop everything
# extracted from the old set, so no stale library classes stay in target/classes.
fingerprint=$(cat "$out/aar-files/order.txt" "$out/aar-files/order-test.txt")
if [ -f "$out/aar/fingerprint" ] && [ "$(cat "$out/aar/fingerprint")" != "$fingerprint" ]; then
  echo "android-res.sh: AAR set changed, re-extracting" >&2
  rm -rf "$out/aar" "$classes" "$testclasses"
fi
mkdir -p "$classes" "$testclasses" "$out/aar"
printf '%s' "$fingerprint" > "$out/aar/fingerprint"

unpack() { # <aar file> <class output dir>; echoes the unpacked dir
  local f=$1 dest=$2 d
  d=$out/aar/$(basename "$f" .aar)
  if [ ! -f "$d/.stamp" ] || [ "$f" -nt "$d/.stamp" ] || [ ! -f "$dest/.aar-$(basename "$d")" ]; then
    rm -rf "$d"; mkdir -p "$d"
    (cd "$d" && jar xf "$f")
    # aapt1 does not know AAPT2's short form <id name="x"/> (lifecycle 2.3+, savedstate 1.1+): rewrite it
    if [ -d "$d/res" ]; then
      { grep -rlZ --include='*.xml' '<id ' "$d/res" || true; } |
        xargs -0 -r sed -i -E 's#<id (name="[^"]*")[[:space:]]*/>#<item type="id" \1/>#g'
      # aapt1 rejects a format given again on a framework attribute (constraintlayout 2.x)
      { grep -rlZ --include='*.xml' 'format="[^"]*" name="android:' "$d/res" || true; } |
        xargs -0 -r sed -i -E 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g'
      # aapt1 needs an id declared before a plain @id/ reference to it (AAPT2 does not)
      { grep -rlZ --include='*.xml' '"@id/' "$d/res" || true; } | xargs -0 -r sed -i 's#"@id/#"@+id/#g'
    fi
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      if [ -f "$j" ]; then (cd "$dest" && jar xf "$j"); fi
    done
    rm -f "$dest/META-INF/MANIFEST.MF"
    touch "$d/.stamp" "$dest/.aar-$(basename "$d")"
  fi
  echo "$d"
}

# AARs in Maven's dependency order, so earlier libraries' resources win
# (aapt1: "the first match found (left to right) will take precedence").
args=(package -f -m --auto-add-overlay
      -M "$base/src/main/AndroidManifest.xml"
      -I "$fw"
      -J "$out/generated-sources/r"
      -F "$out/aapt/resources.ap_"
      -S "$base/src/main/res")
if [ -d "$base/src/main/assets" ]; then args+=(-A "$base/src/main/assets"); fi
extra=()
if [ -n "$own" ]; then IFS=: read -r -a extra <<< "$own"; fi
for f in "${aars[@]}"; do
  [ -n "$f" ] || continue
  d=$(unpack "$f" "$classes")
  if [ -d "$d/res" ]; then args+=(-S "$d/res"); fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -n "$p" ] && [ "$p" != "$pkg" ] && [[ " ${extra[*]-} " != *" $p "* ]]; then extra+=("$p"); fi
done
for f in "${testaars[@]+"${testaars[@]}"}"; do
  [ -n "$f" ] || continue
  unpack "$f" "$testclasses" >/dev/null
done
if [ ${#extra[@]} -gt 0 ]; then args+=(--extra-packages "$(IFS=:; echo "${extra[*]}")"); fi

rm -rf "$out/generated-sources/r"; mkdir -p "$out/generated-sources/r" "$out/aapt"
printf '%q ' aapt "${args[@]}" > "$out/aapt/aapt-command.txt"; echo >> "$out/aapt/aapt-command.txt"
aapt "${args[@]}"
