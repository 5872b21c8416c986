package com.lorvarix.vehiclechecks.model
