#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks the AARs that maven-dependency-plugin copied, puts their
# classes on the class path (test-only ones on the test class path) and makes R and
# target/resources.ap_ with Debian's aapt.
set -eu
t=target
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p $t/aar $t/classes $t/test-classes $t/generated-sources/r
res=()
packages=()
for aar in $t/aars/*.aar; do
    d=$t/aar/$(basename "$aar" .aar)
    rm -rf "$d" && unzip -qo "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qo "$jar" -d $t/classes; fi
    done
    if [ -d "$d/res" ]; then
        # aapt v1 does not know aapt2's <id name="x"/> shorthand.
        grep -rl '<id ' "$d/res" | xargs -r sed -i -E 's#<id name="([^"]+)"[^/]*/>#<item type="id" name="\1"/>#g'
        res+=(-S "$d/res")
    fi
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
done
for aar in $t/test-aars/*.aar; do
    d=$t/aar/test-$(basename "$aar" .aar)
    rm -rf "$d" && unzip -qo "$aar" -d "$d"
    unzip -qo "$d/classes.jar" -d $t/test-classes
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -A src/main/assets -I $framework --extra-packages "$extra" \
    -J $t/generated-sources/r -F $t/resources.ap_
