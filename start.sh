#!/usr/bin/env bash
# Starts the app under Robolectric as a device would, with the stand-in servers, driven from this
# terminal (see com.fc.cincinnati.Start).
set -euo pipefail
cd "$(dirname "$0")"
mvn -q test-compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
exec java -Drobolectric.usePreinstrumentedJars=false --add-opens java.base/java.io=ALL-UNNAMED -Djdk.net.hosts.file=stubs/hosts \
    -Dgarmevel.api.scheme=http -Djavax.net.ssl.trustStore=target/stub-tls/truststore.p12 \
    -Djavax.net.ssl.trustStorePassword=changeit \
    -cp "target/test-classes:target/classes:target/aar/test-classes:$(cat target/classpath.txt)" \
    org.junit.runner.JUnitCore com.fc.cincinnati.Start
