#!/bin/sh
# Prints the local system's information; support save keeps the output as collectsysinfo.sh.out.
echo "== date"; date
echo "== uname -a"; uname -a
echo "== uptime"; uptime
echo "== df -k"; df -k
echo "== ps -ef"; ps -ef
