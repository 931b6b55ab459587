#!/usr/bin/env bash
# The README's test command: a clean build of the app and its Robolectric tests.
set -euo pipefail
cd "$(dirname "$0")/.."
rm -rf target
mvn -B test "$@"
