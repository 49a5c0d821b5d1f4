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

# Runs the given command until it succeeds, for 20 s at most.
wait_for() { for _ in $(seq 1 100); do "$@" && return 0; sleep 0.2; done; echo "station not up: $*" >&2; return 1; }
mount_up() { curl -s http://localhost:8000/status-json.xsl | grep -q "\"http://localhost:8000$1\""; }

case "${1:-}" in
start)
    bash "$0" stop
    mkdir -p "$run"
    chown icecast2:icecast "$run"
    [ -f "$run/tone.mp3" ] || sox -n -r 44100 -c 2 -C 128 "$run/tone.mp3" synth 20 sine 440 vol 0.3
    icecast2 -b -c "$here/icecast.xml" >/dev/null 2>&1
    wait_for curl -sf -o /dev/null -m 2 http://localhost:8000/status-json.xsl
    for m in $mounts; do
        sed -e "s|MOUNT|/$m.mp3|" -e "s|TONE|$run/tone.mp3|" "$here/ezstream.xml" > "$run/$m.xml"
        chmod 600 "$run/$m.xml"
        nohup ezstream -c "$run/$m.xml" >"$run/$m.log" 2>&1 &
    done
    for m in $mounts; do wait_for mount_up "/$m.mp3"; done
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
