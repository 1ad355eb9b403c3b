#!/usr/bin/env bash
# Build step (run by the pom): the resource table target/resources.ap_ with the ids of the given R.java,
# the pull-to-refresh library's R, and Robolectric's test_config.properties.
set -e
top=$(cd "$(dirname "$0")/.." && pwd)
t=${1:-$top/target}
ptr=$t/deps/pulltorefresh/res
rm -rf "$t/res-ids"
java "$top/tools/ResIds.java" "$top/src/main/java/com/brimetix/xc/R.java" "$t/res-ids" "$top/src/main/res" "$ptr"
mkdir -p "$t/generated-sources/r" "$t/test-config/com/android/tools"
aapt package -f -m --auto-add-overlay --custom-package com.handmark.pulltorefresh.library \
	-M "$top/src/main/AndroidManifest.xml" -S "$t/res-ids" -S "$top/src/main/res" -S "$ptr" \
	-I /usr/share/android-framework-res/framework-res.apk -J "$t/generated-sources/r" -F "$t/resources.ap_"
cat > "$t/test-config/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.brimetix.xc
PROPS
