#!/bin/sh
# Stand-in for the device's fixed paths that the app's code names: its data folder, where the
# bundled ffmpeg is copied, and /system/bin/chmod, which makes that copy executable.
set -e
mkdir -p /data/data/selrarex.videomeganabadle /system/bin
[ -e /system/bin/chmod ] || ln -s "$(command -v chmod)" /system/bin/chmod
