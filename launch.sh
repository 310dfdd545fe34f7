#!/usr/bin/env bash
# Starts the app in Robolectric against the stand-in backend and takes commands on standard input
# (see README). Usage: ./launch.sh [ActivityName [key=value key:int=1 ...]]
set -euo pipefail
cd "$(dirname "$0")"
mvn -q -B test-compile dependency:build-classpath -Dmdep.outputFile=target/launch.classpath -Dmdep.includeScope=test
B=$PWD/target/backend
exec java -Drobolectric.usePreinstrumentedJars=false \
    -Djdk.net.hosts.file="$B/hosts" -Djavax.net.ssl.trustStore="$B/truststore.p12" \
    -Djavax.net.ssl.trustStorePassword=changeit -Djavax.net.ssl.trustStoreType=PKCS12 \
    -Dbackend.keystore="$B/keystore.p12" -Dbackend.data="$PWD/stubs/backend/data" \
    -cp "target/test-classes:target/classes:$(cat target/launch.classpath)" \
    com.dalravan.tt.launcher.Launcher "$@"
