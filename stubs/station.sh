#!/usr/bin/env bash
# Stand-in for the internet-radio stations that the app plays: a local Icecast server on
# localhost:8000 with one mount for each station URL in res/xml, each fed by ezstream looping
# a tone MP3.
#   station.sh start               start the server and its mounts
#   station.sh title MOUNT TEXT    set the song title (ICY StreamTitle) that MOUNT sends
#   station.sh stop
set -eu
here=$(cd "$(dirname "$0")" && pwd)
run=/tmp/radio-station
mounts="hits classic beats nights mix"

wait_for() { for _ in $(seq 1 100); do curl -sf -o /dev/null -m 2 "$1" && return 0; sleep 0.2; done; echo "no answer from $1" >&2; return 1; }

case "${1:-}" in
start)
    bash "$0" stop
    mkdir -p "$run"
    chown icecast2:icecast "$run"
    [ -f "$run/tone.mp3" ] || sox -n -r 44100 -c 2 -C 128 "$run/tone.mp3" synth 20 sine 440 vol 0.3
    icecast2 -b -c "$here/icecast.xml" >/dev/null 2>&1
    wait_for http://localhost:8000/status-json.xsl
    for m in $mounts; do
        sed -e "s|MOUNT|/$m.mp3|" -e "s|TONE|$run/tone.mp3|" "$here/ezstream.xml" > "$run/$m.xml"
        chmod 600 "$run/$m.xml"
        nohup ezstream -c "$run/$m.xml" >"$run/$m.log" 2>&1 &
    done
    for m in $mounts; do
        for _ in $(seq 1 100); do curl -s http://localhost:8000/status-json.xsl | grep -q "/$m.mp3\"" && break; sleep 0.2; done
    done
    ;;
title)
    curl -sf -o /dev/null -G -u admin:hackme "http://localhost:8000/admin/metadata" \
        --data-urlencode "mount=$2" --data-urlencode mode=updinfo --data-urlencode "song=$3"
    ;;
stop)
    pkill -x ezstream || true
    if pkill -x icecast2; then
        while pgrep -x icecast2 >/dev/null; do sleep 0.2; done
    fi
    ;;
*)
    sed -n '2,8p' "$0"; exit 2
    ;;
esac
