#!/usr/bin/env bash
# Stand-in for the school server that can't be had: this script prepares what a JVM needs to
# reach the stand-in backend (com.dalravan.tt.backend.Backend) under the app's own host names.
#
#   bash stubs/backend/setup.sh OUTDIR
#
# makes in OUTDIR, each only when absent (or, for all three, when the list of host names changed):
#   hosts          a Java hosts file (-Djdk.net.hosts.file), "127.0.0.1 name" for every host name
#                  that the app's code calls, plus localhost and this machine's own name
#   keystore.p12   the server's key and certificate (PKCS12, password changeit, RSA 2048,
#                  3650 days), whose SAN lists every one of those names, ip:127.0.0.1 and localhost
#   truststore.p12 that certificate alone (PKCS12, password changeit), for -Djavax.net.ssl.trustStore
#
# The host names are read at setup time from the URL literals in src/main/java and stubs/, so new
# code is covered. A name is left out only when the code never calls it: every line that holds it
# just compares a URL with equals(...), or the literal is cut short (a name ending in a dot, as in
# a string joined with +, whose whole form appears elsewhere).
set -euo pipefail

out=${1:?usage: setup.sh OUTDIR}
root=$(cd "$(dirname "${BASH_SOURCE[0]}")/../.." && pwd)
mkdir -p "$out"
out=$(cd "$out" && pwd)
pass=changeit

# runs a command quietly, showing its output only when it fails
quiet() { local log; log=$("$@" 2>&1) || { printf '%s\n' "$log" >&2; return 1; }; }

# Every line of code that holds a "scheme://host" literal.
lines=$(grep -rIhE 'https?://[^/"]+' "$root/src/main/java" "$root/stubs" 2>/dev/null || true)

names=$(
    printf '%s\n' "$lines" | grep -oE 'https?://[^/"]+' | sed -E 's#^https?://##; s#[:?\#].*$##' \
        | tr 'A-Z' 'a-z' | sort -u | while IFS= read -r host; do
            # a well-formed name with a dot, on at least one line that does more than compare
            [[ $host =~ ^[a-z0-9]([a-z0-9.-]*[a-z0-9])?$ && $host == *.* ]] || continue
            if printf '%s\n' "$lines" | grep -iF "//$host" | grep -vF 'equals("http' >/dev/null; then
                echo "$host"
            fi
        done
)
self=$(uname -n 2>/dev/null || cat /proc/sys/kernel/hostname)

hosts_text=$(
    echo "# made by stubs/backend/setup.sh: the app's host names, all served by the stand-in backend"
    echo "127.0.0.1 localhost"
    if [[ -n $self && $self != localhost ]]; then echo "127.0.0.1 $self"; fi
    printf '127.0.0.1 %s\n' $names
)

stale=0
if [[ ! -f $out/hosts ]] || [[ "$(cat "$out/hosts")" != "$hosts_text" ]]; then
    printf '%s\n' "$hosts_text" > "$out/hosts"
    stale=1
fi

if [[ $stale == 1 || ! -f $out/keystore.p12 ]]; then
    rm -f "$out/keystore.p12" "$out/truststore.p12"
    san="ip:127.0.0.1,dns:localhost"
    for host in $names; do san="$san,dns:$host"; done
    quiet keytool -genkeypair -noprompt -alias backend -keyalg RSA -keysize 2048 -validity 3650 \
        -dname "CN=stand-in school backend" -ext "SAN=$san" \
        -storetype PKCS12 -keystore "$out/keystore.p12" -storepass "$pass" -keypass "$pass"
fi

if [[ ! -f $out/truststore.p12 ]]; then
    quiet keytool -exportcert -rfc -alias backend -keystore "$out/keystore.p12" -storepass "$pass" \
        -file "$out/backend.pem"
    quiet keytool -importcert -noprompt -alias backend -file "$out/backend.pem" \
        -storetype PKCS12 -keystore "$out/truststore.p12" -storepass "$pass"
fi

# hosts-N: the same names at 127.0.1.N, for the Nth test JVM (surefire's forks run side by side)
for n in 1 2 3 4; do
    sed "s/^127\.0\.0\.1 /127.0.1.$n /" "$out/hosts" > "$out/hosts-$n"
done
echo "backend: $(printf '%s\n' $names | wc -l) host names in $out/hosts"
